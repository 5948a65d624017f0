/*
 * Empty subclass of BaseDTO, used as the common parent of the list and order confirmation DTOs in
 * this package.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class BasePotwDyspDTO extends BaseDTO {
}
