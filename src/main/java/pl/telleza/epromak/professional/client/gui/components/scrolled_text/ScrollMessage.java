/*
 * Turns one message header into two HTML variants, a normal one and a white hover one, each with
 * the item name in a bold prefix. It also keeps a JLabel of the normal variant so its size can be
 * measured. ScrollText reads that label's size and passes the message's box to setBounds. It then
 * asks hitTest whether a mouse point falls on the message in either scrolled copy of the strip.
 * Before re-rendering, it switches the variant that getText returns with setHovered.
 */
package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

import javax.swing.JLabel;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;

public class ScrollMessage{

    private InfoKomunikatHeaderDTO dto;
    private JLabel label;
    private String normalText;
    private String hoverText;
    private int x, y, width, height;
    private boolean hovered;
    private final String fontSize = "12px";
    private final String textColor = "white";

    public ScrollMessage(InfoKomunikatHeaderDTO dto, int maxTextLength) {
        this.dto = dto;
        String text = dto.getNaglowek();
        String itemName = dto.getWalorNazwa();
        // Only the visible text is compared with maxTextLength, not the markup; e.g. with a limit
        // of 80, a 100-character run becomes its first 80 characters followed by "...".
        String okText = extractText(text);

        if(okText.length()>maxTextLength){
            text = text.replace(okText, okText.substring(0, maxTextLength)+"...");
        }
        // There are three cases: markup whose style attribute has a color, markup with a style but
        // no color, and anything else, which is wrapped in a new span.
        if(text != null && text.contains("style=\"")) {
            if(text.contains("color")) {
                normalText = text;
                if(itemName != null){
                    normalText = "<span style=\"font-size: " + fontSize + "; font-weight: bold; \">" + itemName + "</span> - " + normalText;
                }
                // The hover variant swaps the first color declaration, up to the next ';' or '"'
                // or the end, for white; e.g. 'color: #ff0000' becomes 'color: white'.
                int startIndex = text.indexOf("color");
                int endIndex = text.indexOf(";", startIndex);
                if(endIndex < 0) {
                    endIndex = text.indexOf("\"", startIndex);
                }
                if(endIndex < 0) {
                    endIndex = text.length();
                }
                String subText = text.substring(startIndex, endIndex);
                String replText = text;
                replText = replText.replace(subText, "color: " + textColor);
                hoverText = replText;
                if(itemName != null){
                    hoverText = "<span style=\"color: "+textColor+"; font-size: " + fontSize + "; font-weight: bold;\">" + itemName + "</span> - " + hoverText;
                }
            }else{
                normalText = text.replace("style=\"", "style=\"font-size: " + fontSize + "; ");
                if(itemName != null){
                    normalText = "<span style=\"font-size: " + fontSize + "; font-weight: bold;\">" + itemName + "</span> - " + normalText;
                }
                // replaceAll also reaches the bold item-name span added just above, so both parts
                // turn white on hover.
                hoverText = normalText.replaceAll("style=\"", "style=\"color: " + textColor + "; ");
            }
        }else {
            normalText = "<span style=\"font-size: " + fontSize + "\";>" + text + "</span>";
            if(itemName != null){
                normalText = "<span style=\"font-size: " + fontSize + "; font-weight: bold;\">"+itemName+"</span>" + " - " + normalText;
            }
            hoverText = "<span style=\"color: " + textColor + "; font-size: " + fontSize + ";\">" + text + "</span>";
            if(itemName != null){
                hoverText = "<span style=\"color: "+textColor+"; font-size: " + fontSize + "; font-weight: bold;\">" + itemName + "</span> " + " - " + hoverText;
            }
        }
        label = new JLabel("<html>" + normalText + "</html>");
        label.setSize(label.getPreferredSize());
    }

    /**
     * Returns the text from the first '>' up to the next '<' (or the end), trimmed. When there is
     * no '>' after index 0 it returns the whole text trimmed, and for null it returns "".
     */
    private String extractText(String htmlText){
        if(htmlText != null) {
            int start = htmlText.indexOf(">");
            if(start > 0) {
                int end = htmlText.indexOf("<", start);
                if(end < 0) {
                    end = htmlText.length();
                }

                return htmlText.substring(start, end).trim();
            }else {
                return htmlText.trim();
            }
        }else {
            return "";
        }
    }

    /**
     * The 12-pixel shift moves the hit box down within the strip; only hitTest reads these values.
     */
    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y + 12;
        this.width = width;
        this.height = height;
    }

    public JLabel getLabel() {
        return label;
    }

    /**
     * A point matches if it lies in the message's box in the first copy, drawn at -scrollOffset,
     * or in the second copy one image width further right; e.g. x 100, width 50, offset 120 and
     * image width 1000 give x ranges -20..30 and 980..1030.
     */
    public boolean hitTest(int mouseX, int mouseY, int scrollOffset, int imageWidth) {
        boolean matchX = (mouseX >= x - scrollOffset && mouseX <= x + width - scrollOffset)
                || (mouseX >= imageWidth - scrollOffset + x && mouseX <= imageWidth - scrollOffset + x + width);
        boolean matchY = (mouseY >= y && mouseY <= y + height);

        return matchX && matchY;
    }

    public String getText() {
        if (hovered) {
            return hoverText;
        } else {
            return normalText;
        }
    }

    public void setHovered(boolean flag) {
        hovered = flag;
    }

    public InfoKomunikatHeaderDTO getDto() {
        return dto;
    }

}
