package gnu.mapping;

/** Stand-in for Kawa's WrongType: an argument that a procedure refused for its type. */
public class WrongType extends IllegalArgumentException {
	public WrongType(Throwable cause, String procName, int n, Object argValue) {
		super(procName + ": argument " + n + " has the wrong type: " + argValue, cause);
	}
}
