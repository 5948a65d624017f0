/*
 * Market message sources, each carrying a service name with its own casing.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypKomunikatuZRynkuEnum {
    PAP("PAP"),
    PARKIET("parkiet");

    String serviceName;

    public String getServiceName() {
        return serviceName;
    }

    TypKomunikatuZRynkuEnum(String s) {
        this.serviceName = s;
    }
}
