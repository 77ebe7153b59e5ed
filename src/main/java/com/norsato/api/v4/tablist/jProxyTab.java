/*
 * Keeps a fixed set of fake tab list entries in step with a Template and tracks which players see
 * them. Each instance registers in the static tablists list, and addPlayers first moves a player
 * out of any other tablist, so a player sits in one at most. update reads the template's slots,
 * transposes their order when flipped, copies dirty slots into the matching Item, clears their
 * flags and hands the changes to the subclass through the abstract sendPacket methods. Subclasses
 * also supply serialize, which turns slot text into display names.
 */
package com.norsato.api.v4.tablist;

import com.norsato.api.v4.utilities.player.SkinProfile;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public abstract class jProxyTab<P> {
    public enum Action {
        ADD_PLAYER,
        UPDATE_GAMEMODE,
        UPDATE_LATENCY,
        UPDATE_DISPLAY_NAME,
        REMOVE_PLAYER
    }

    /**
     * One fake entry: username and uuid stay fixed, while item_upd overwrites the other fields
     * from its slot.
     */
    public static class Item {
        public final String username;
        public final UUID uuid;
        public String[][] properties;
        public int gamemode;
        public int ping;
        public String displayname;

        private Item(String username, UUID uuid) {
            this.username = username;
            this.uuid = uuid;

            this.properties = new String[0][];
            this.gamemode = 1; //Creative
            this.ping = 1;
            this.displayname = " ";
        }
    }

    protected static final List<jProxyTab<?>> tablists = new LinkedList<jProxyTab<?>>();

    /**
     * Linear search over every registered tablist that returns null when the player is in none;
     * the cast is unchecked, so P must match that tablist's player type.
     */
    public static <P> jProxyTab<P> getTablist0(P player) {
        for(jProxyTab<?> tab : tablists) {
            if(tab.players.contains(player)) {
                return (jProxyTab<P>) tab;
            }
        }

        return null;
    }

    public static List<jProxyTab<?>> listTablists0() {
        return new LinkedList<jProxyTab<?>>(tablists);
    }

    protected Template template;
    protected final List<P> players;
    protected final Item[] items;
    // The layout the items were last written in. The constructor writes them unflipped.
    private boolean flipped;

    protected jProxyTab(Template template) {
        this.template = template;
        this.players = new LinkedList<P>();
        this.items = new Item[template.getSize()];

        // Add Items (meaning add the iSlot inputs as displaynames)
        for (int i = 0; i < items.length; ++i) {

            iSlot slot = template.content[i];
            // Name and UUID depend only on the index, starting at j_TabSlot_10 for index 0, so
            // tablists of equal size share entry identities per position.
            this.items[i] = new Item(" j_TabSlot_" + (i + 10), UUID.nameUUIDFromBytes((" j_TabSlot_" + (i + 10)).getBytes()));
            // item_upd calls the abstract serialize here, before any subclass constructor body has
            // run.
            item_upd(items[i], slot);
            if(slot != null) {
                item_upd(items[i],slot.getTexture());
            }
        }

        //Setup tablist
        this.tablists.add(this);
        // With no players yet, update returns at once; addPlayers sends the items filled above.
        this.update();
    }

    public void addPlayers(List<P> players) {
        // Iterates a copy because players already in this tablist are removed from the caller's
        // list, which must therefore be modifiable, and they are skipped rather than loaded twice.
        for(P player : new LinkedList<P>(players)) {
            jProxyTab<P> tablist;
            if((tablist = jProxyTab.<P>getTablist0(player)) == this) {
                players.remove(player);
                continue;
            }

            if(tablist != null) {
                // The old tablist sends its own REMOVE_PLAYER for all of its items to this player
                // before this one loads.
                tablist.removePlayers(player);
            }

            this.players.add(player);
        }

        // Newcomers get every item, not only the changed ones, and the header and footer.
        this.sendPacketsLoad(players, Arrays.asList(items));
        this.sendPacket(players, template.getHeader(), template.getFooter());
    }

    public void addPlayers(P... players) {
        List<P> list = new LinkedList<P>();
        for(P p : players) {
            list.add(p);
        }

        this.addPlayers(list);
    }

    public void removePlayers(List<P> players) {
        for(P player : players) {
            this.players.remove(player);
        }

        // REMOVE_PLAYER for all items is sent to every given player, listed here or not.
        this.sendPacketsUnload(players, Arrays.asList(items));
    }

    public void removePlayers(P... players) {
        this.removePlayers(Arrays.asList(players));
    }

    public List<P> listPlayers() {
        return new LinkedList<P>(players);
    }

    public void clearPlayers() {
        // Passes a copy so removePlayers does not iterate the list it removes from.
        this.removePlayers(this.listPlayers());
    }

    public int playerCount() {
        return players.size();
    }

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        // The items array was sized from the first template, so every later template must have the
        // same slot count.
        if(template.getSize() != this.template.getSize()) {
            throw new IllegalArgumentException("The given template does not match the size of the existing template! (" + template.getSize() + "!=" + this.template.getSize() + ")");
        }
        this.template = template;
        this.update();
    }

    public final void checkTextureUpdates() {
        for(iSlot slot : this.template.content) {
            // One flagged slot is enough, because update then handles every slot in a single pass.
            if(slot.upd_requested_texture()) {
                this.update();
                return;
            }
        }
    }

    public final void update() {
        this.update(players);
    }

    public final void update(List<P> players) {
        // Returns before template.update(), so while nobody watches, no flags are cleared and
        // nothing is sent.
        if(players.isEmpty()) {
            return;
        }

        List<Item> list_upd = new LinkedList<Item>();
        List<Item> list_upd_texture = new LinkedList<Item>();

        this.template.update();
        // A changed layout moves every slot to another item, so all of them are rewritten.
        boolean reorder = this.flipped != this.template.getFlipped();
        this.flipped = this.template.getFlipped();

        iSlot[] content;

        // Example with 80 slots (20 rows): i=5 gives row 5/4=1 and column 5%4=1, so index
        // 1*20+1=21. When the last row is short, the columns past its end are one slot shorter.
        if(this.template.getFlipped()) {
            // Transpose: rows of 4 become columns as long as the number of rows
            iSlot[] temp = this.template.getContent();
            content = new iSlot[temp.length];
            // rows is the count of 4-wide rows, rounded up, and rest is the number of slots in the
            // last row, from 1 to 4: 10 slots give rows 3 and rest 2.
            int rows = (temp.length + 3) / 4, rest = (temp.length - 1) % 4 + 1;

            double rowDouble,columnStartDouble;
            int row,columnStart;
            for(int i = 0; i < temp.length; ++i) {
                rowDouble = i/4.0d;
                columnStartDouble = (i%4)*rows - Math.max(0, i%4 - rest);

                row = (int) rowDouble;
                columnStart = (int) columnStartDouble;

                row = row > rowDouble ? row-1 : row;

                // With 10 slots, columns 0 and 1 fill indexes 0-2 and 3-5, and columns 2 and 3
                // fill 6-7 and 8-9; i=7 is row 1, column 3, so columnStart is 3*3-1=8 and the
                // index is 9.
                content[columnStart+row] = temp[i];
            }
        } else {
            content = this.template.getContent();
        }

        for(int i = 0; i < items.length; ++i) {
            iSlot slot = content[i];
            Item item = items[i];

            if(slot.upd_requested() || reorder) {
                item_upd(item,slot);
                list_upd.add(item);
                // The flag is cleared as soon as the item is copied, so this slot is sent again
                // only after another change.
                slot.upd_requested_set(false);
            }

            if(slot.upd_requested_texture() || reorder) {
                SkinProfile texture = slot.getTexture();
                // A slot built with a null profile returns null here, which is replaced by the
                // default arrow profile.
                if(texture == null) {
                    texture = SkinProfile.Store.MHF_ArrowRight.toProfile();
                }
                item_upd(item,texture);
                list_upd_texture.add(item);
                slot.upd_requested_texture_set(false);
            }

            items[i] = item;
        }

        // Entries with a new texture are removed and then added again, since ADD_PLAYER is the one
        // action used for entries whose properties changed; text, ping and fade changes go out
        // through the three update actions.
        this.sendPacketsUnload(players, list_upd_texture);
        this.sendPacket(players, template.getHeader(), template.getFooter()); //Do not need list of items
        this.sendPacketsLoad(players, list_upd_texture);
        this.sendPacketsUpdate(players, list_upd);
    }

    protected abstract void sendPacket(List<P> players, String header, String footer);

    protected abstract void sendPacket(List<P> players, List<Item> items, Action action);

    protected final void sendPacketsLoad(List<P> players, List<Item> items) {
        // Skips the call when there is nobody to send to or nothing to send, so subclasses never
        // get an empty list.
        if(players.isEmpty() || items.isEmpty()) {
            return;
        }

        this.sendPacket(players, items, Action.ADD_PLAYER);
    }

    protected final void sendPacketsUnload(List<P> players, List<Item> items) {
        if(players.isEmpty() || items.isEmpty()) {
            return;
        }

        this.sendPacket(players, items, Action.REMOVE_PLAYER);
    }

    protected final void sendPacketsUpdate(List<P> players, List<Item> items) {
        if(players.isEmpty() || items.isEmpty()) {
            return;
        }

        this.sendPacket(players, items, Action.UPDATE_DISPLAY_NAME);
        this.sendPacket(players, items, Action.UPDATE_GAMEMODE);
        this.sendPacket(players, items, Action.UPDATE_LATENCY);
    }

    protected abstract String serialize(String input);

    private final void item_upd(Item item, iSlot slot) {
        if(item == null || slot == null) {
            return;
        }

        item.displayname = this.serialize(slot.getInput() == null ? " " : slot.getInput());
        item.ping = slot.getPing();
        // fade selects gamemode 3, otherwise 1.
        item.gamemode = slot.getFade() ? 3 : 1;
    }

    private final void item_upd(Item item, SkinProfile texture) {
        if(item == null || texture == null) {
            return;
        }

        // Replaces all properties with one textures row that holds the profile's value and
        // signature.
        item.properties = new String[][] {
                {"textures", texture.value, texture.signature}
        };
    }
}
