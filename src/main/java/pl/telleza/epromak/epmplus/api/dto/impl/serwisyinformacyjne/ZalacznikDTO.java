/*
 * Holds an article's attachments in two independent lists, plain strings and ArtykulZalacznikDTO
 * objects; nothing ties them together, so their lengths and order may differ.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import java.io.Serializable;
import java.util.List;

public class ZalacznikDTO implements Serializable {

    private List<String> zalaczniki;

    private List<ArtykulZalacznikDTO> zalacznikiDto;

    public List<String> getZalaczniki() {
        return zalaczniki;
    }

    public void setZalaczniki(List<String> zalaczniki) {
        this.zalaczniki = zalaczniki;
    }

    public List<ArtykulZalacznikDTO> getZalacznikiDto() {
        return zalacznikiDto;
    }

    public void setZalacznikiDto(List<ArtykulZalacznikDTO> zalacznikiDto) {
        this.zalacznikiDto = zalacznikiDto;
    }

}
