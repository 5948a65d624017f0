/*
 * Holds the data of one entry: code, display title, type, user, url and several optional
 * attributes. toString returns the title, and compareTo casts its argument to PasswordEntry and
 * compares titles with String.compareTo. Sorting is therefore case-sensitive and needs non-null
 * titles on both sides. Owner, alias, flag and hint change only through setters and stay null
 * until then.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;

/**
 * Entry identified by its code, displayed and sorted by its title.
 */
public class PasswordEntry implements Comparable
{
    private String code;
    private String title;
    private String alias;
    private InstrumentGroup owner;
    private TypPWEnum type;

    private String user;

    private String url;
    private Boolean flag;
    private String hint;
    private String label;
    private Boolean enabled;
    private String note;
    private String comment;

    /**
     * Arguments are stored under other names: source goes to code, entry to title, ip to url and
     * comment to label. enabled, note and comment stay null.
     */
    public PasswordEntry(String source, String entry, TypPWEnum type, String user, String ip, String comment)
    {
        this.code = source;
        this.title = entry;
        this.type = type;
        this.user = user;
        this.url = ip;
        this.label = comment;
    }

    /**
     * Here link is stored as note and hint as comment; the hint field itself changes only through
     * setHint.
     */
    public PasswordEntry(String source, String entry, TypPWEnum type, String user, String ip, String comment, Boolean enabled, String link, String hint)
    {
        this(source, entry, type, user, ip, comment);
        this.enabled = enabled;
        this.note = link;
        this.comment = hint;
    }

    public String getCode()
    {
        return code;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public String toString()
    {
        return title;
    }

    public int compareByTitle(PasswordEntry password)
    {
        return getTitle().compareTo(password.getTitle());
    }

    public InstrumentGroup getOwner()
    {
        return owner;
    }

    public void setOwner(InstrumentGroup source)
    {
        this.owner = source;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public TypPWEnum getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    public Boolean getFlag()
    {
        return flag;
    }

    public void setFlag(Boolean flag)
    {
        this.flag = flag;
    }

    public String getHint()
    {
        return this.hint;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public String getLabel()
    {
        return label;
    }

    public Boolean getEnabled()
    {
        return enabled;
    }

    public String getNote()
    {
        return note;
    }

    public String getComment()
    {
        return comment;
    }

    @Override
    public int compareTo(Object o)
    {
        return compareByTitle((PasswordEntry)o);
    }
}
