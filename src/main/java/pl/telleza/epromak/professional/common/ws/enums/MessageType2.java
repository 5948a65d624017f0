/*
 * Lists message types, each pairing an integer code with a name string. Only the name can be read
 * from outside, through getXdpName; the code is kept in the constant but has no accessor here.
 */
package pl.telleza.epromak.professional.common.ws.enums;

public enum MessageType2 {

    /**
     * The entries in this first group all carry code -1, and their names are short tags set off by
     * underscores.
     */
    MsgSR(-1, "_SR_"),
    MsgST(-1, "_ST_"),
    MsgDT(-1, "_DT_"),
    MsgAR(-1, "_AR_"),
    MsgDMH(-1, "_DMH_"),
    MsgII(-1, "_II_"),
    MsgID(-1, "_ID_"),
    MsgOF(-1, "_OF_"),
    MsgPAP(-1, "_PAP"),

    /**
     * In these entries the code equals the number in the name, so Msg245 has code 245 and name
     * XdpMsg245.
     */
    Msg11003(11003, "XdpMsg11003"),
    Msg11005(11005, "XdpMsg11005"),

    Msg221(221, "XdpMsg221"),
    Msg230(230, "XdpMsg230"),
    Msg231(231, "XdpMsg231"),
    Msg240(240, "XdpMsg240"),
    Msg241(241, "XdpMsg241"),
    Msg245(245, "XdpMsg245"),
    Msg247(247, "XdpMsg247"),
    Msg444(444, "XdpMsg444"),
    Msg505(505, "XdpMsg505"),
    Msg516(516, "XdpMsg516"),
    Msg530(530, "XdpMsg530"),
    Msg537(537, "XdpMsg537"),
    Msg539(539, "XdpMsg539"),
    Msg546(546, "XdpMsg546"),
    Msg547(547, "XdpMsg547"),
    Msg550(550, "XdpMsg550"),
    Msg551(551, "XdpMsg551"),
    Msg556(556, "XdpMsg556"),
    Msg561(561, "XdpMsg561"),
    Msg580(580, "XdpMsg580"),
    Msg592(592, "XdpMsg592"),
    Msg595(595, "XdpMsg595"),
    /**
     * The Ext entries add 11000 to the number in their constant name: MsgExt230 has code 11230 and
     * name XdpMsg11230.
     */
    MsgExt140(11140,"XdpMsg11140"),
    MsgExt230(11230, "XdpMsg11230"),
    MsgExt556(11556, "XdpMsg11556"),
    ;

    private int    code;
    private String xdpName;

    private MessageType2(int code, String xdpName) {
        this.code    = code;
        this.xdpName = xdpName;
    }

    public String getXdpName() {
        return xdpName;
    }
}
