/*
 * Routes calls on the Index form's Kawa procedures to Java methods, choosing the target by the
 * numeric selector of each ModuleMethod. For each arity of zero, one, two or four arguments, a
 * matchN method checks the arguments, stores them in the CallContext and records the procedure and
 * argument count. The matching applyN method then makes the call. Instance methods run on the
 * shared $main form, while the numbered lambdas are static on Index. Selectors not handled here
 * fall through to ModuleBody, so a selector must appear in both the match and apply methods of the
 * same arity.
 */
package com.calsanix.kakadacomputer7.v;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Dispatches the module method calls of the Index form by their selector.
 */
public class Index$frame extends ModuleBody {
	/**
	 * Form that every instance-method case forwards to. It must be assigned before any apply
	 * method runs, or those cases throw NullPointerException. The static lambda cases in apply0 do
	 * not use it.
	 */
	Index $main;

	@Override
	public Object apply1(ModuleMethod mod, Object arg1) throws Throwable {
		// Each case casts its argument to the parameter type the form method needs and calls it.
		// Void methods return Values.empty so the caller still receives a value.
		switch (mod.selector) {
			case 1:
				this.$main.androidLogForm(arg1);
				return Values.empty;
			case 3: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					// The cast failure is rethrown as WrongType, naming the Kawa procedure and
					// argument position 1, so the error reports which argument had the wrong type.
					throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
				}
				// Selector 3 is the one-argument form of the lookup. apply2 handles the same
				// selector and passes its second argument to the two-argument overload.
				return this.$main.lookupInFormEnvironment(symbol);
			}
			case 5: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
				}
				// The primitive boolean is returned as one of the shared Boolean constants because
				// apply must return an Object.
				return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
			}
			case 10:
				this.$main.addToFormDoAfterCreation(arg1);
				return Values.empty;
			case 11:
				this.$main.sendError(arg1);
				return Values.empty;
			case 12:
				this.$main.processException(arg1);
				return Values.empty;
		}
		// Selectors not listed above are passed to ModuleBody.
		return super.apply1(mod, arg1);
	}

	@Override
	public int match1(ModuleMethod mod, Object arg1, CallContext ctx) {
		// A match returns 0 when it accepts the arguments. Before that it saves the value in
		// ctx.value1, the procedure in ctx.proc and the argument count in ctx.pc.
		switch (mod.selector) {
			case 1:
				ctx.value1 = arg1;
				ctx.proc = mod;
				ctx.pc = 1;
				return 0;
			case 3:
				// Only symbols are accepted, mirroring the cast in apply1. For example, a string
				// argument returns -786431 and leaves ctx untouched.
				if (arg1 instanceof Symbol) {
					ctx.value1 = arg1;
					ctx.proc = mod;
					ctx.pc = 1;
					return 0;
				}
				return -786431;
			case 5:
				if (arg1 instanceof Symbol) {
					ctx.value1 = arg1;
					ctx.proc = mod;
					ctx.pc = 1;
					return 0;
				}
				return -786431;
			case 10:
				ctx.value1 = arg1;
				ctx.proc = mod;
				ctx.pc = 1;
				return 0;
			case 11:
				ctx.value1 = arg1;
				ctx.proc = mod;
				ctx.pc = 1;
				return 0;
			case 12:
				if (arg1 instanceof Index) {
					ctx.value1 = arg1;
					ctx.proc = mod;
					ctx.pc = 1;
					return 0;
				}
				return -786431;
		}
		return super.match1(mod, arg1, ctx);
	}

	@Override
	public Object apply2(ModuleMethod mod, Object arg1, Object arg2) throws Throwable {
		// Selectors 2, 3 and 6 need a Symbol as their first argument. Selectors 7, 9 and 14 pass
		// both arguments through without casts.
		switch (mod.selector) {
			case 2: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "add-to-form-environment", 1, arg1);
				}
				this.$main.addToFormEnvironment(symbol, arg2);
				return Values.empty;
			}
			case 3: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
				}
				// The second argument goes unchanged to the two-argument overload of the lookup.
				return this.$main.lookupInFormEnvironment(symbol, arg2);
			}
			case 6: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
				}
				this.$main.addToGlobalVarEnvironment(symbol, arg2);
				return Values.empty;
			}
			case 7:
				this.$main.addToEvents(arg1, arg2);
				return Values.empty;
			case 9:
				this.$main.addToGlobalVars(arg1, arg2);
				return Values.empty;
			case 14:
				return this.$main.lookupHandler(arg1, arg2);
		}
		return super.apply2(mod, arg1, arg2);
	}

	@Override
	public int match2(ModuleMethod mod, Object arg1, Object arg2, CallContext ctx) {
		// Only the first argument is type-checked. arg2 is stored as it is in every case.
		switch (mod.selector) {
			case 2:
				if (arg1 instanceof Symbol) {
					ctx.value1 = arg1;
					ctx.value2 = arg2;
					ctx.proc = mod;
					ctx.pc = 2;
					return 0;
				}
				return -786431;
			case 3:
				if (arg1 instanceof Symbol) {
					ctx.value1 = arg1;
					ctx.value2 = arg2;
					ctx.proc = mod;
					ctx.pc = 2;
					return 0;
				}
				return -786431;
			case 6:
				if (arg1 instanceof Symbol) {
					ctx.value1 = arg1;
					ctx.value2 = arg2;
					ctx.proc = mod;
					ctx.pc = 2;
					return 0;
				}
				return -786431;
			case 7:
				ctx.value1 = arg1;
				ctx.value2 = arg2;
				ctx.proc = mod;
				ctx.pc = 2;
				return 0;
			case 9:
				ctx.value1 = arg1;
				ctx.value2 = arg2;
				ctx.proc = mod;
				ctx.pc = 2;
				return 0;
			case 14:
				ctx.value1 = arg1;
				ctx.value2 = arg2;
				ctx.proc = mod;
				ctx.pc = 2;
				return 0;
		}
		return super.match2(mod, arg1, arg2, ctx);
	}

	@Override
	public Object apply4(ModuleMethod mod, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
		// Selector 13 casts each of its four arguments in turn. Selectors 8, 18 and 41 forward
		// plain Objects.
		switch (mod.selector) {
			case 8:
				this.$main.addToComponents(arg1, arg2, arg3, arg4);
				return Values.empty;
			case 13: {
				Component component;
				try {
					component = (Component) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "dispatchEvent", 1, arg1);
				}
				String componentName;
				try {
					componentName = (String) arg2;
				} catch (ClassCastException e) {
					// Each cast reports its own argument position, so a wrong eventName type is
					// reported as position 3 rather than 1.
					throw new WrongType(e, "dispatchEvent", 2, arg2);
				}
				String eventName;
				try {
					eventName = (String) arg3;
				} catch (ClassCastException e) {
					throw new WrongType(e, "dispatchEvent", 3, arg3);
				}
				Object[] args;
				try {
					// The fourth argument must already be a Java Object array. Any other value
					// fails this cast.
					args = (Object[]) arg4;
				} catch (ClassCastException e) {
					throw new WrongType(e, "dispatchEvent", 4, arg4);
				}
				// The boolean result is returned as a Boolean constant, as in apply1.
				return this.$main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
			}
			case 18:
				// The event handlers receive their four values unchanged and return their own
				// result directly.
				return this.$main.Index$ErrorOccurred(arg1, arg2, arg3, arg4);
			case 41:
				return this.$main.Web1$GotText(arg1, arg2, arg3, arg4);
		}
		return super.apply4(mod, arg1, arg2, arg3, arg4);
	}

	@Override
	public int match4(ModuleMethod mod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
		switch (mod.selector) {
			// Selectors 8, 18 and 41 accept any four values without checks and record a count of
			// 4.
			case 8:
				ctx.value1 = arg1;
				ctx.value2 = arg2;
				ctx.value3 = arg3;
				ctx.value4 = arg4;
				ctx.proc = mod;
				ctx.pc = 4;
				return 0;
			case 13:
				if (arg1 instanceof Index) {
					ctx.value1 = arg1;
					if (arg2 instanceof Component) {
						ctx.value2 = arg2;
						if (arg3 instanceof String) {
							ctx.value3 = arg3;
							if (arg4 instanceof String) {
								ctx.value4 = arg4;
								ctx.proc = mod;
								ctx.pc = 4;
								return 0;
							}
							return -786428;
						}
						return -786429;
					}
					return -786430;
				}
				return -786431;
			case 18:
				ctx.value1 = arg1;
				ctx.value2 = arg2;
				ctx.value3 = arg3;
				ctx.value4 = arg4;
				ctx.proc = mod;
				ctx.pc = 4;
				return 0;
			case 41:
				ctx.value1 = arg1;
				ctx.value2 = arg2;
				ctx.value3 = arg3;
				ctx.value4 = arg4;
				ctx.proc = mod;
				ctx.pc = 4;
				return 0;
		}
		return super.match4(mod, arg1, arg2, arg3, arg4, ctx);
	}

	@Override
	public Object apply0(ModuleMethod mod) throws Throwable {
		// Some zero-argument selectors call static lambdas on Index, and others call instance
		// handlers on $main. Only $define returns Values.empty, because it yields no result of its
		// own.
		switch (mod.selector) {
			case 15:
				return Index.lambda2();
			case 16:
				this.$main.$define();
				return Values.empty;
			case 17:
				return Index.lambda3();
			case 19:
				return this.$main.Index$Initialize();
			case 20:
				return this.$main.Index$BackPressed();
			case 21:
				return Index.lambda4();
			case 22:
				return Index.lambda5();
			case 23:
				return Index.lambda6();
			case 24:
				return Index.lambda7();
			case 25:
				return Index.lambda8();
			case 26:
				return Index.lambda9();
			case 27:
				return Index.lambda10();
			case 28:
				return Index.lambda11();
			case 29:
				return Index.lambda12();
			case 30:
				return Index.lambda13();
			case 31:
				return Index.lambda14();
			case 32:
				return Index.lambda15();
			case 33:
				return this.$main.cmdReward$Click();
			case 34:
				return Index.lambda16();
			case 35:
				return Index.lambda17();
			case 36:
				return this.$main.cmdlogout$Click();
			case 37:
				return Index.lambda18();
			case 38:
				return Index.lambda19();
			case 39:
				return this.$main.cmdWithdraw$Click();
			case 40:
				return this.$main.Clock2$Timer();
		}
		return super.apply0(mod);
	}

	@Override
	public int match0(ModuleMethod mod, CallContext ctx) {
		// Zero-argument procedures have nothing to check, so each listed selector only records the
		// procedure and a count of 0.
		switch (mod.selector) {
			case 15:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 16:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 17:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 19:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 20:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 21:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 22:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 23:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 24:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 25:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 26:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 27:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 28:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 29:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 30:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 31:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 32:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 33:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 34:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 35:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 36:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 37:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 38:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 39:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
			case 40:
				ctx.proc = mod;
				ctx.pc = 0;
				return 0;
		}
		// Any selector not listed here, such as the four-argument selector 18, is passed to
		// ModuleBody.
		return super.match0(mod, ctx);
	}
}
