package gnu.mapping;

/** Stand-in for Kawa's Symbol: a name, equal to every symbol of the same name. */
public record Symbol(String name) {
	/**
	 * A new equal symbol each call, where Kawa returns one shared symbol.
	 */
	public static Symbol valueOf(String name) {
		return new Symbol(name);
	}
}
