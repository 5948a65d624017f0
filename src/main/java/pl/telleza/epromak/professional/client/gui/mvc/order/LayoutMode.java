package pl.telleza.epromak.professional.client.gui.mvc.order;

/**
 * Obsługiwane warianty układów kontrolek na formularzu zleceń.
 */
public enum LayoutMode
{
    LAYOUT_1_KOL,
    LAYOUT_2_KOL,
    LAYOUT_3_KOL,
    LAYOUT_STARY;

    /**
     * Returns every constant in declaration order, in an array the caller may change.
     */
    public static LayoutMode[] all()
    {
        return values().clone();
    }
}
