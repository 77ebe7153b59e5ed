package com.norsato.api.v4.tablist;

/**
 * Base for tablist layouts. jProxyTab calls update() before every send, so subclasses refresh
 * content there.
 */
public abstract class Template {
    /**
     * Array representation of all the slots.
     * The index determines the place in the tablist.
     */
    protected final iSlot[] content;
    protected String header;
    protected String footer;
    private boolean flipped;

    /**
     *
     * @param content Array listing all the slot content of the tablist.
     * @param header Top of tablist.
     * @param footer Bottom of tablist.
     * @param flipped Whether the slot order is transposed before display.
     */
    public Template(iSlot[] content, String header, String footer, boolean flipped) {
        // The array is kept as given, so its length fixes getSize for good, and later writes into
        // it show on the next update.
        this.content = content;
        this.header = header;
        this.footer = footer;
        this.flipped = flipped;
    }

    public abstract void update();

    public iSlot[] getContent() {
        return content;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public boolean getFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public int getSize() {
        return content.length;
    }
}
