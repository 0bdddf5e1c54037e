/*
 * Runs a points screen whose components, global values and event handlers live in Symbol-keyed
 * maps, with procedures reached as ModuleMethods on frame by selector. The constructor binds the
 * named procedures. onCreate then runs $define, which creates each component into its public
 * field, sets its text and records which component names take which events. Form.fire passes each
 * event to dispatchEvent once per registered name, and the handler bound as "component$event" runs
 * only for the component that fired. Server requests go through get, and their answers return
 * later as Web1$GotText or Index$ErrorOccurred.
 */
package com.calsanix.kakadacomputer7.v;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.Web;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.util.ArrayList;
import java.util.HashMap;

/** The Index screen: its environments, components and event handlers, called by selector through Index$frame. */
public class Index extends Form {
	/**
	 * Set by each constructor so the static lambdas can reach the components; with two Index
	 * instances, the later one wins.
	 */
	static Index form;
	final Index$frame frame = new Index$frame();
	/**
	 * Keys are fresh Symbols compared by name, so Symbol.valueOf of the same string finds the
	 * entry.
	 */
	final HashMap<Symbol, Object> formEnvironment = new HashMap<>();
	final HashMap<Symbol, Object> globalVarEnvironment = new HashMap<>();
	/**
	 * Thunks queued by $define and run at its end, after every component exists.
	 */
	final ArrayList<Object> formDoAfterCreation = new ArrayList<>();
	public Label Label1, lblUser, Label2, lblPoints, lblStatus;
	public Button cmdReward, cmdlogout, cmdWithdraw;
	public Clock Clock2;
	public Web Web1;

	public Index() {
		frame.$main = this;
		form = this;
		// The named procedures by selector.
		String[] procedures = {null, "android-log-form", "add-to-form-environment", "lookup-in-form-environment", null,
			"is-bound-in-form-environment", "add-to-global-var-environment", "add-to-events", "add-to-components",
			"add-to-global-vars", "add-to-form-do-after-creation", "send-error", "process-exception", "dispatchEvent",
			"lookup-handler", null, "$define", null, "Index$ErrorOccurred", "Index$Initialize", "Index$BackPressed",
			null, null, null, null, null, null, null, null, null, null, null, null, "cmdReward$Click", null, null,
			"cmdlogout$Click", null, null, "cmdWithdraw$Click", "Clock2$Timer", "Web1$GotText"};
		// Selector i gets the name at index i, so 19 binds "Index$Initialize". Null slots stay
		// unbound; all but 4 are lambda selectors that $define wraps directly.
		for (int selector = 1; selector < procedures.length; selector++)
			if (procedures[selector] != null)
				addToFormEnvironment(Symbol.valueOf(procedures[selector]), new ModuleMethod(frame, selector, procedures[selector]));
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// This must come first: it builds the column that each Label and Button adds itself to
		// during $define.
		super.onCreate(icicle);
		try {
			((ModuleMethod) lookupInFormEnvironment(Symbol.valueOf("$define"))).applyN(new Object[0]);
		} catch (Throwable e) {
			// A failing $define is only reported; Initialize still fires below on whatever
			// components were made.
			processException(e);
		}
		fire(this, "Initialize");
	}

	public void androidLogForm(Object message) {
		Log.i("Index", "" + message);
	}

	public void addToFormEnvironment(Symbol name, Object object) {
		formEnvironment.put(name, object);
	}

	public Object lookupInFormEnvironment(Symbol name) {
		return lookupInFormEnvironment(name, null);
	}

	public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
		// The default comes back only for an unbound name; a name bound to null still gives null.
		return formEnvironment.getOrDefault(name, defaultValue);
	}

	public boolean isBoundInFormEnvironment(Symbol name) {
		return formEnvironment.containsKey(name);
	}

	public void addToGlobalVarEnvironment(Symbol name, Object object) {
		globalVarEnvironment.put(name, object);
	}

	public void addToEvents(Object componentName, Object eventName) {
		// Form.fire walks this list for the event, so registering one pair twice would dispatch it
		// twice.
		events.computeIfAbsent((String) eventName, name -> new ArrayList<>()).add((String) componentName);
	}

	public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) throws Throwable {
		Object component = Class.forName("com.google.appinventor.components.runtime." + componentType)
			.getConstructor(Form.class).newInstance(this);
		// getField finds only public fields, so each component name needs a public field of that
		// name. The field is set before the thunk runs, because the lambdas read it through form.
		getClass().getField((String) componentName).set(this, component);
		// dispatchEvent compares the firing component against this binding.
		addToFormEnvironment(Symbol.valueOf((String) componentName), component);
		if (initThunk != null)
			((ModuleMethod) initThunk).applyN(new Object[0]);
	}

	public void addToGlobalVars(Object var, Object valueThunk) throws Throwable {
		// The thunk runs now, so the stored value is fixed at define time; "user" keeps the start
		// value read then.
		addToGlobalVarEnvironment((Symbol) var, ((ModuleMethod) valueThunk).applyN(new Object[0]));
	}

	public void addToFormDoAfterCreation(Object thunk) {
		formDoAfterCreation.add(thunk);
	}

	public void sendError(Object error) {
		androidLogForm(error);
		Toast.makeText(this, "" + error, Toast.LENGTH_LONG).show();
	}

	public void processException(Object ex) {
		sendError(((Throwable) ex).getMessage());
	}

	@Override
	public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
		Object handler = lookupHandler(componentName, eventName);
		// Every name registered for the event gets this call, so a cmdlogout click also arrives as
		// cmdReward and cmdWithdraw. The identity check keeps only the component that fired.
		if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component || handler == null)
			return false;
		// A failing handler is reported, but the event still counts as handled.
		try {
			((ModuleMethod) handler).applyN(args);
		} catch (Throwable e) {
			processException(e);
		}
		return true;
	}

	public Object lookupHandler(Object componentName, Object eventName) {
		return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
	}

	public void $define() throws Throwable {
		addToFormEnvironment(Symbol.valueOf("Index"), this);
		addToGlobalVars(Symbol.valueOf("server"), new ModuleMethod(frame, 15, "lambda2"));
		addToGlobalVars(Symbol.valueOf("user"), new ModuleMethod(frame, 17, "lambda3"));
		String[] components = {"Label1", "lblUser", "Label2", "lblPoints", "lblStatus", "cmdReward", "cmdlogout", "cmdWithdraw"};
		// Selector of each component's init thunk; the next one is its after-creation thunk, so
		// cmdlogout gets 34 (lambda16) and 35 (lambda17). The skipped 33 and 36 are the bound
		// Click handlers.
		int[] thunks = {21, 23, 25, 27, 29, 31, 34, 37};
		for (int i = 0; i < thunks.length; i++) {
			// The first five are Labels and the rest are Buttons, and this order is the order of
			// the views in the column.
			addToComponents("Index", i < 5 ? "Label" : "Button", components[i], new ModuleMethod(frame, thunks[i], "lambda" + (2 * i + 4)));
			addToFormDoAfterCreation(new ModuleMethod(frame, thunks[i] + 1, "lambda" + (2 * i + 5)));
		}
		addToComponents("Index", "Clock", "Clock2", null);
		addToComponents("Index", "Web", "Web1", null);
		addToEvents("Index", "ErrorOccurred");
		addToEvents("Index", "Initialize");
		addToEvents("Index", "BackPressed");
		addToEvents("cmdReward", "Click");
		addToEvents("cmdlogout", "Click");
		addToEvents("cmdWithdraw", "Click");
		addToEvents("Clock2", "Timer");
		addToEvents("Web1", "GotText");
		// Each after-creation thunk calls its init lambda, so every text is set a second time
		// here.
		for (Object thunk : formDoAfterCreation)
			((ModuleMethod) thunk).applyN(new Object[0]);
	}

	static Object lambda2() {
		return "http://localhost:8080/";
	}

	static Object lambda3() {
		// Read once, through addToGlobalVars.
		return form.getStartValue();
	}

	static Object lambda4() {
		form.Label1.Text("User");
		return Values.empty;
	}

	static Object lambda5() {
		return lambda4();
	}

	static Object lambda6() {
		form.lblUser.Text("");
		return Values.empty;
	}

	static Object lambda7() {
		return lambda6();
	}

	static Object lambda8() {
		form.Label2.Text("Points");
		return Values.empty;
	}

	static Object lambda9() {
		return lambda8();
	}

	static Object lambda10() {
		form.lblPoints.Text("0");
		return Values.empty;
	}

	static Object lambda11() {
		return lambda10();
	}

	static Object lambda12() {
		form.lblStatus.Text("");
		return Values.empty;
	}

	static Object lambda13() {
		return lambda12();
	}

	static Object lambda14() {
		form.cmdReward.Text("Reward");
		return Values.empty;
	}

	static Object lambda15() {
		return lambda14();
	}

	static Object lambda16() {
		form.cmdlogout.Text("Logout");
		return Values.empty;
	}

	static Object lambda17() {
		return lambda16();
	}

	static Object lambda18() {
		form.cmdWithdraw.Text("Withdraw");
		return Values.empty;
	}

	static Object lambda19() {
		return lambda18();
	}

	void get(String path) {
		Web1.Url(globalVarEnvironment.get(Symbol.valueOf("server")) + path + "?user=" + globalVarEnvironment.get(Symbol.valueOf("user")));
		Web1.Get();
	}

	public Object Index$ErrorOccurred(Object component, Object functionName, Object errorNumber, Object message) {
		lblStatus.Text((String) message);
		return Values.empty;
	}

	public Object Index$Initialize() {
		lblUser.Text((String) globalVarEnvironment.get(Symbol.valueOf("user")));
		get("balance");
		return Values.empty;
	}

	public Object Index$BackPressed() {
		// Returning a value makes fire count BackPressed as handled, so Form skips the default
		// back action.
		finishAffinity();
		return Values.empty;
	}

	public Object Web1$GotText(Object url, Object responseCode, Object responseType, Object responseContent) {
		// Only an Integer 200 matches, because equals on a boxed code never matches a Long or
		// String. Any other code puts the body in lblStatus.
		if (responseCode.equals(200)) {
			// A body that is not a String throws ClassCastException, which dispatchEvent reports
			// as a toast.
			lblPoints.Text((String) responseContent);
			lblStatus.Text("");
		} else
			lblStatus.Text((String) responseContent);
		return Values.empty;
	}

	public Object cmdReward$Click() {
		// The button stays disabled until Clock2$Timer, so no second reward can be requested
		// before then.
		cmdReward.Enabled(false);
		Clock2.TimerEnabled(true);
		get("reward");
		return Values.empty;
	}

	public Object Clock2$Timer() {
		cmdReward.Enabled(true);
		// Stopping the clock makes it fire once per click.
		Clock2.TimerEnabled(false);
		return Values.empty;
	}

	public Object cmdWithdraw$Click() {
		get("withdraw");
		return Values.empty;
	}

	public Object cmdlogout$Click() {
		// Closes only this activity, unlike the finishAffinity in BackPressed.
		finish();
		return Values.empty;
	}
}
