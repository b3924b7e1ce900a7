/*
 * Plain holder for one stored address row: database id, site name, address and export count.
 * DatabaseHandler's readers fill it, and its save and update methods read it.
 */
package solsato.astalavist4.com.solsato;

public class EmailEntity {
    /**
     * Integer rather than int, so an unset id or count stays null.
     */
    public Integer _Id;
    public String _siteName;
    public String _emailAddress;
    public Integer _exportCount;

    public EmailEntity() {
    }

    public Integer getId() {
        return this._Id;
    }
    public void setId(Integer _Id) {
        this._Id = _Id;
    }

    public String getSiteName() {
        return this._siteName;
    }
    public void setSiteName(String _siteName) {
        this._siteName = _siteName;
    }

    public String getEmailAddress() {
        return this._emailAddress;
    }
    public void setEmailAddress(String _emailAddress) {
        this._emailAddress = _emailAddress;
    }

    public Integer getExportCount() {
        return this._exportCount;
    }
    public void setExportCount(Integer _exportCount) {
        this._exportCount = _exportCount;
    }

}
