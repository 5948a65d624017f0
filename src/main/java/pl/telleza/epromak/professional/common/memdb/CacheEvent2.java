/*
 * Change event QuoteStore posts: type 1 for added keys, 2 for replaced ones.
 */
package pl.telleza.epromak.professional.common.memdb;

public class CacheEvent2 extends ChangeEvent2 {
	protected CacheEvent2(int type, SecurityKey key) {
		super(type, key);
	}
}
