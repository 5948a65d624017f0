/*
 * Mutable holder whose points list InterestDayMap writes and reads directly, value then count.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.util.ArrayList;
import java.util.List;

/**
 * Accrued-interest schedule of one instrument (message 601): Amount points, each a value and its
 * date, in message order.
 */
public class RateSchedule {
	public List points = new ArrayList();
}
