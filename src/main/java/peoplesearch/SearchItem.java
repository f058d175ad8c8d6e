/*
 * A mutable holder of one search row, filled field by field through its setters; of its values
 * only name, url, img and sfUserId can be read back through getters.
 */
package peoplesearch;

/** One row of a search result: a person or a site. */
public final class SearchItem {
    private String listType;
    private String name;
    private String url;
    private String img;
    private String sfUserId;
    private String id;
    private String access;
    private String imgFile;
    /**
     * Boxed, so it stays null until set, unlike the primitive flag below, which starts as false.
     */
    private Boolean isPrivate;
    private boolean isToShowPrivateSiteIcon;

    public void setListType(String listType) { this.listType = listType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getSfUserId() { return sfUserId; }
    public void setSfUserId(String sfUserId) { this.sfUserId = sfUserId; }
    public void setId(String id) { this.id = id; }
    public void setAccess(String access) { this.access = access; }
    public void setImgFile(String imgFile) { this.imgFile = imgFile; }
    public void setIsPrivate(Boolean isPrivate) { this.isPrivate = isPrivate; }
    /**
     * Takes a primitive, so a caller passing a Boolean object has it unboxed, and a null there
     * throws NullPointerException.
     */
    public void setisToShowPrivateSiteIcon(boolean show) { this.isToShowPrivateSiteIcon = show; }
}
