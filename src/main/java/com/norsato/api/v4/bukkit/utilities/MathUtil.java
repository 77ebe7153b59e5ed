/*
 * Lists the block coordinates of a sphere around a point. The center is floored to a block. Every
 * integer offset in a cube reaching one block past the radius on each side is tested by its
 * distance from that block. Matches are returned as {x, y, z} triples.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.utilities.aUtil;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.util.NumberConversions;

public final class MathUtil extends aUtil {
	
	public MathUtil(API api) {
		super(api);
	}
	
	public int[][] sphere(double centerX, double centerY, double centerZ, int radius, boolean filled) {
		List<int[]> list = new LinkedList<int[]>();
		int r = Math.abs(radius);
		int bx = NumberConversions.floor(centerX);
		int by = NumberConversions.floor(centerY);
		int bz = NumberConversions.floor(centerZ);
		double d;
		int minOffset = -(r + 1);
		int maxOffset = r + 1;
		for (int x = minOffset; x <= maxOffset; ++x) {
			for (int y = minOffset; y <= maxOffset; ++y) {
				for (int z = minOffset; z <= maxOffset; ++z) {
					d = Math.sqrt(x * x + y * y + z * z);
					// Hollow keeps distances strictly between r-0.5 and r+0.5, while filled keeps
					// anything below r+0.5. For r=1: offset (1,1,0) at about 1.41 is kept in both
					// modes, (1,1,1) at about 1.73 is dropped, and the center is kept only when
					// filled.
					if ((!filled && ((r > d - 0.5) && (r < d + 0.5))) || (filled && (r > d - 0.5))) {
						list.add(new int[] {
								bx + x, by + y, bz + z
						});
					}
				}
			}
		}
		return list.toArray(new int[list.size()][]);
	}
	
}
