package gnu.expr;

import gnu.mapping.CallContext;

/** Stand-in for Kawa's ModuleBody: a module's procedures called by selector; a selector it does not list is refused. */
public abstract class ModuleBody {
	/**
	 * Throws on an unlisted selector, whereas Kawa's match0 returns a negative no-match code.
	 */
	public int match0(ModuleMethod mod, CallContext ctx) {
		throw new IllegalArgumentException(mod.name);
	}

	public int match1(ModuleMethod mod, Object arg1, CallContext ctx) {
		return match0(mod, ctx);
	}

	public int match2(ModuleMethod mod, Object arg1, Object arg2, CallContext ctx) {
		return match0(mod, ctx);
	}

	public int match4(ModuleMethod mod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
		return match0(mod, ctx);
	}

	public Object apply0(ModuleMethod mod) throws Throwable {
		return match0(mod, null);
	}

	public Object apply1(ModuleMethod mod, Object arg1) throws Throwable {
		return match0(mod, null);
	}

	public Object apply2(ModuleMethod mod, Object arg1, Object arg2) throws Throwable {
		return match0(mod, null);
	}

	public Object apply4(ModuleMethod mod, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
		return match0(mod, null);
	}
}
