/*
 * Plain unsynchronized int holder; TableHeaderRenderer raises it to the largest header line count.
 */
package pl.telleza.epromak.professional.client.gui;

public class RowCounter {
	int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
