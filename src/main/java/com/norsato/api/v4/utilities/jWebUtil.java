/*
 * Sends HTTP requests and returns the response text, with an optional single retry after a 429
 * response. post_http sends a JSON POST and can skip reading the reply; post_simple fetches a URL
 * and returns its first line. The variants ending in 0 wrap these and return null instead of
 * throwing. The overloads without sleepAt429 pass -1, which turns the retry off.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class jWebUtil extends aUtil {
	
	protected jWebUtil(jAPI api) {
		super(api);
	}
	
	public String post_http(String url, String payload, boolean doInput, long sleepAt429) throws IOException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) (new URL(url).openConnection());
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setUseCaches(false);
			// A null payload sends the request with no body.
			connection.setDoOutput(payload != null);
			if (connection.getDoOutput()) {
				final PrintWriter writer = new PrintWriter(connection.getOutputStream());
				writer.println(payload);
				writer.flush();
			}
			if (!doInput) {
				// The request goes out only when its response is asked for. Its body is not read.
				connection.getResponseCode();
			} else {
				final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				final StringBuffer response = new StringBuffer();
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine strips the original line endings, so lines are rejoined with '\r'.
					if (response.length() != 0) {
						response.append('\r');
					}
					response.append(line);
				}
				return response.toString();
			}
		} catch (IOException e) {
			// A 429 is detected from the exception message. The retry passes -1, so it happens at
			// most once, and an interrupt during the wait rethrows the original exception. With
			// doInput false, getResponseCode reports error codes without throwing, so this path is
			// reached only when the body is read.
			if (e.getMessage().toLowerCase().contains("Server returned HTTP response code: 429".toLowerCase()) && sleepAt429 > 0) {
				try {
					Thread.sleep(sleepAt429);
				} catch (InterruptedException e1) {
					throw e;
				}
				return post_http(url, payload, doInput, -1);
			}
			throw e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached only when doInput is false, so callers get null for a request whose body was not
		// read.
		return null;
	}
	
	public String post_http(String url, String payload, boolean doInput) throws IOException {
		return post_http(url, payload, doInput, -1);
	}
	
	public String post_http0(String url, String payload, boolean doInput, long sleepAt429) {
		try {
			return post_http(url, payload, doInput, sleepAt429);
		} catch (Exception e) {
			return null;
		}
	}
	
	public String post_http0(String url, String payload, boolean doInput) {
		return post_http0(url, payload, doInput, -1);
	}
	
	public String post_simple(String url, long sleepAt429) throws IOException {
		BufferedReader reader = null;
		try {
			// openStream issues a GET; only the first line is returned, or null for an empty body.
			reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
			return reader.readLine();
		} catch (IOException e) {
			if (e.getMessage().toLowerCase().contains("Server returned HTTP response code: 429".toLowerCase()) && sleepAt429 > 0) {
				try {
					Thread.sleep(sleepAt429);
				} catch (InterruptedException e1) {
					throw e;
				}
				return post_simple(url, -1);
			}
			e.printStackTrace();
			throw e;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public String post_simple(String url) throws IOException {
		return post_simple(url, -1);
	}
	
	public String post_simple0(String url, long sleepAt429) {
		try {
			return post_simple(url, sleepAt429);
		} catch (Exception e) {
			return null;
		}
	}
	
	public String post_simple0(String url) {
		return post_simple0(url, -1);
	}
	
}
