/*
 * Newspaper types, each carrying a lowercase service name.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypGazetyEnum {
    RZECZPOSPOLITA("rzeczpospolita"),
    PARKIET("parkiet");

    String serviceName;

    public String getServiceName() {
        return serviceName;
    }

    TypGazetyEnum(String s) {
        this.serviceName = s;
    }
}
