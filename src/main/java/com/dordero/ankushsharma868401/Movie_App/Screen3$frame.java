/*
 * Connects the Kawa runtime to the `Screen3` form: each `ModuleMethod` carries a numeric selector,
 * and the methods here route that selector to a form method or a static lambda on `Screen3`. A
 * call takes two steps. A `matchN` method checks the argument types, stores the arguments and the
 * method in the `CallContext`, and sets `pc` to the argument count. The matching `applyN` then
 * casts the arguments and runs the form code. Every routed call goes through the one `Screen3`
 * instance held in `$main`, so that field must be set before any selector that uses it is applied.
 */
package com.dordero.ankushsharma868401.Movie_App;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Selectors are grouped by arity: 1–3, 5, 7 and 12–14 take one argument; 4, 5, 8, 9, 11, 17 and 71
 * take two; 10, 15, 16 and 91 take four; 18–70, 72–90 and 92–118 take none. Selector 5 appears in
 * both the one- and two-argument tables.
 */
public class Screen3$frame extends ModuleBody
{
  /**
   * Form instance that every instance-method selector calls into; a null here makes those
   * selectors throw `NullPointerException`, while selectors that call static `Screen3` lambdas do
   * not read it.
   */
  Screen3 $main;
  
  /**
   * Accepts a no-argument call for each zero-arity selector by recording the method and `pc` 0 in
   * the context; there is nothing to type-check, so each listed selector returns 0 (matched).
   */
  public int match0(ModuleMethod method, CallContext context)
  {
    switch (method.selector)
    {
    // Each case stores the method and sets `pc` to 0, which tells the later apply step to use
    // `apply0` with no stored values.
    case 18: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 19: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 20: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 21: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 22: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 23: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 24: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 25: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 26: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 27: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 28: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 29: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 30: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 31: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 32: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 33: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 34: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 35: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 36: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 37: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 38: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 39: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 40: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 41: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 42: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 43: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 44: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 45: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 46: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 47: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 48: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 49: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 50: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 51: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 52: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 53: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 54: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 55: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 56: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 57: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 58: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 59: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 60: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 61: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 62: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 63: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 64: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 65: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 66: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 67: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 68: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 69: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 70: 
      context.proc = method;
      context.pc = 0;
      return 0;
    // Selector 71 is absent from this table because it only takes two arguments and is matched in
    // `match2`; a zero-argument call with it falls through to the superclass.
    case 72: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 73: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 74: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 75: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 76: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 77: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 78: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 79: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 80: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 81: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 82: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 83: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 84: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 85: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 86: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 87: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 88: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 89: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 90: 
      context.proc = method;
      context.pc = 0;
      return 0;
    // Selector 91 is likewise skipped here; it is a four-argument selector matched in `match4`.
    case 92: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 93: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 94: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 95: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 96: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 97: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 98: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 99: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 100: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 101: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 102: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 103: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 104: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 105: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 106: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 107: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 108: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 109: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 110: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 111: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 112: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 113: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 114: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 115: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 116: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 117: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 118: 
      context.proc = method;
      context.pc = 0;
      return 0;
    }
    // Selectors not listed, including those of other arities, are left to `ModuleBody`'s default
    // matching.
    return super.match0(method, context);
  }
  
  /**
   * One-argument match. Selectors with a typed parameter are tested with `instanceof` before
   * anything is stored, so a rejected call leaves the context untouched; untyped ones accept any
   * value, including null.
   */
  public int match1(ModuleMethod method, Object value, CallContext context)
  {
    switch (method.selector)
    {
    // Untyped: the value is stored as-is and `apply1` passes it straight to `getSimpleName`.
    case 1: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 2: 
      // Only an Android `Bundle` matches; null fails `instanceof`, so a null argument is rejected
      // here even though the cast in `apply1` would accept it.
      if ((value instanceof Bundle))
      {
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      }
      // Same bad-type code that `match4` returns for a failure in the first argument position.
      return -786431;
    case 3: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 5: 
      // Selectors 5 and 7 need a Kawa `Symbol`, matching the casts `apply1` performs before the
      // environment lookup.
      if ((value instanceof Symbol))
      {
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      }
      return -786431;
    case 7: 
      if ((value instanceof Symbol))
      {
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      }
      return -786431;
    // Selectors 12 and 13 take any value and `apply1` forwards it without a cast.
    case 12: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 13: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 14: 
      // Selector 14 is checked as a `Throwable` here, although `apply1` forwards the argument to
      // `processException` without casting it.
      if ((value instanceof Throwable))
      {
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      }
      return -786431;
    }
    return super.match1(method, value, context);
  }
  
  /**
   * Runs a zero-argument selector. Most cases return the result of a static `Screen3` lambda
   * directly; the rest call an instance method on `$main`.
   */
  public Object apply0(ModuleMethod method)
    throws Throwable
  {
    switch (method.selector)
    {
    case 18: 
      return Screen3.lambda2();
    case 19: 
      // Selector 19 runs the form's `$define` step and returns `Values.empty`, the Kawa "no
      // values" result, because `$define` yields nothing to the caller.
      this.$main.$define();
      return Values.empty;
    case 20: 
      return Screen3.lambda3();
    case 21: 
      return Screen3.lambda4();
    case 22: 
      return Screen3.lambda5();
    case 23: 
      return Screen3.lambda7();
    case 24: 
      return Screen3.lambda6();
    case 25: 
      return Screen3.lambda8();
    case 26: 
      return Screen3.lambda10();
    case 27: 
      return Screen3.lambda9();
    case 28: 
      return Screen3.lambda11();
    case 29: 
      return Screen3.lambda13();
    case 30: 
      return Screen3.lambda12();
    case 31: 
      return Screen3.lambda14();
    case 32: 
      return Screen3.lambda16();
    case 33: 
      return Screen3.lambda15();
    case 34: 
      return Screen3.lambda17();
    case 35: 
      return Screen3.lambda19();
    case 36: 
      return Screen3.lambda18();
    case 37: 
      return Screen3.lambda20();
    case 38: 
      // Instance-method cases such as this one depend on `$main`, unlike the static lambda cases
      // around them.
      return this.$main.Screen3$Initialize();
    case 39: 
      return Screen3.lambda21();
    case 40: 
      return Screen3.lambda22();
    case 41: 
      return Screen3.lambda23();
    case 42: 
      return Screen3.lambda24();
    case 43: 
      return this.$main.Screen3$BackPressed();
    case 44: 
      return Screen3.lambda25();
    case 45: 
      return Screen3.lambda26();
    case 46: 
      return Screen3.lambda27();
    case 47: 
      return Screen3.lambda28();
    case 48: 
      return Screen3.lambda29();
    case 49: 
      return Screen3.lambda30();
    case 50: 
      return Screen3.lambda31();
    case 51: 
      return Screen3.lambda32();
    case 52: 
      return this.$main.Label3$Click();
    case 53: 
      return Screen3.lambda33();
    case 54: 
      return Screen3.lambda34();
    case 55: 
      return Screen3.lambda35();
    case 56: 
      return Screen3.lambda36();
    case 57: 
      return Screen3.lambda37();
    case 58: 
      return Screen3.lambda38();
    case 59: 
      return Screen3.lambda39();
    case 60: 
      return Screen3.lambda40();
    case 61: 
      return Screen3.lambda41();
    case 62: 
      return Screen3.lambda42();
    case 63: 
      return Screen3.lambda43();
    case 64: 
      return Screen3.lambda44();
    case 65: 
      return Screen3.lambda45();
    case 66: 
      return Screen3.lambda46();
    case 67: 
      return Screen3.lambda47();
    case 68: 
      return Screen3.lambda48();
    case 69: 
      return Screen3.lambda49();
    case 70: 
      return Screen3.lambda50();
    case 72: 
      return this.$main.EXO_Player1$onVideo_Play();
    case 73: 
      return this.$main.EXO_Player1$onVideo_Loading();
    case 74: 
      return this.$main.EXO_Player1$onExitFullScreen();
    case 75: 
      return this.$main.EXO_Player1$onFullScreen();
    case 76: 
      return Screen3.lambda51();
    case 77: 
      return Screen3.lambda52();
    case 78: 
      return this.$main.Clock1$Timer();
    case 79: 
      return Screen3.lambda53();
    case 80: 
      return Screen3.lambda54();
    case 81: 
      return this.$main.Clock2$Timer();
    case 82: 
      return this.$main.Dood_Stream_Player1$onExitFullScreen();
    case 83: 
      return this.$main.Dood_Stream_Player1$onFullScreen();
    case 84: 
      return Screen3.lambda55();
    case 85: 
      return Screen3.lambda56();
    case 86: 
      return this.$main.dood_id_Clock3$Timer();
    case 87: 
      return Screen3.lambda57();
    case 88: 
      return Screen3.lambda58();
    case 89: 
      return Screen3.lambda59();
    case 90: 
      return Screen3.lambda60();
    case 92: 
      return Screen3.lambda61();
    case 93: 
      return Screen3.lambda62();
    case 94: 
      return Screen3.lambda63();
    case 95: 
      return Screen3.lambda64();
    case 96: 
      return Screen3.lambda65();
    case 97: 
      return Screen3.lambda66();
    case 98: 
      return Screen3.lambda67();
    case 99: 
      return Screen3.lambda68();
    case 100: 
      return Screen3.lambda69();
    case 101: 
      return Screen3.lambda70();
    case 102: 
      return Screen3.lambda71();
    case 103: 
      return Screen3.lambda72();
    case 104: 
      return Screen3.lambda73();
    case 105: 
      return Screen3.lambda74();
    case 106: 
      return Screen3.lambda75();
    case 107: 
      return Screen3.lambda76();
    case 108: 
      return Screen3.lambda77();
    case 109: 
      return Screen3.lambda78();
    case 110: 
      return Screen3.lambda79();
    case 111: 
      return Screen3.lambda80();
    case 112: 
      return Screen3.lambda81();
    case 113: 
      return Screen3.lambda82();
    case 114: 
      return Screen3.lambda83();
    case 115: 
      return Screen3.lambda84();
    case 116: 
      return Screen3.lambda85();
    case 117: 
      return Screen3.lambda86();
    case 118: 
      return this.$main.list_Clock$Timer();
    }
    // Unknown selectors go to `ModuleBody`'s default `apply0`.
    return super.apply0(method);
  }
  
  /**
   * Runs a one-argument selector. Typed arguments are cast again even after `match1` checked them,
   * because `apply1` can be reached without a prior match.
   */
  public Object apply1(ModuleMethod method, Object arg)
    throws Throwable
  {
    switch (method.selector)
    {
    case 1: 
      return this.$main.getSimpleName(arg);
    case 2: 
    {
      Screen3 screen = this.$main;
      Bundle bundle;
      try
      {
        // A cast of null succeeds, so a null `Bundle` reaches `onCreate` if this method is called
        // directly.
        bundle = (Bundle)arg;
      }
      catch (ClassCastException e)
      {
        // A failed cast becomes a Kawa `WrongType` error naming the Scheme-side procedure and
        // argument position 1, so the runtime reports a type error rather than a raw
        // `ClassCastException`.
        throw new WrongType(e, "onCreate", 1, arg);
      }
      screen.onCreate(bundle);
      return Values.empty;
    }
    case 3: 
      this.$main.androidLogForm(arg);
      return Values.empty;
    case 5: 
    {
      Screen3 screen = this.$main;
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg);
      }
      // The one-argument form of the lookup; selector 5 with two arguments goes through `apply2`
      // to the two-argument overload.
      return screen.lookupInFormEnvironment(symbol);
    }
    case 7: 
    {
      Screen3 screen = this.$main;
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
      }
      // The Java boolean is converted to the shared `Boolean` constants because `apply1` must
      // return an object.
      return screen.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
    }
    case 12: 
      this.$main.addToFormDoAfterCreation(arg);
      return Values.empty;
    case 13: 
      this.$main.sendError(arg);
      return Values.empty;
    case 14: 
      // The value is passed without a cast, so the `Throwable` check exists only in `match1`.
      this.$main.processException(arg);
      return Values.empty;
    }
    return super.apply1(method, arg);
  }
  
  /**
   * Runs a two-argument selector; only selectors 4, 5 and 8 cast their first argument, and every
   * second argument is passed through untyped.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
    throws Throwable
  {
    switch (method.selector)
    {
    case 4: 
    {
      Screen3 screen = this.$main;
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "add-to-form-environment", 1, arg1);
      }
      screen.addToFormEnvironment(symbol, arg2);
      return Values.empty;
    }
    case 5: 
    {
      Screen3 screen = this.$main;
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
      }
      // Two-argument overload of the lookup used by selector 5; `arg2` is forwarded unchanged.
      return screen.lookupInFormEnvironment(symbol, arg2);
    }
    case 8: 
    {
      Screen3 screen = this.$main;
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
      }
      screen.addToGlobalVarEnvironment(symbol, arg2);
      return Values.empty;
    }
    case 9: 
      // Selectors 9 and 11 forward both arguments with no casts and return `Values.empty`.
      this.$main.addToEvents(arg1, arg2);
      return Values.empty;
    case 11: 
      this.$main.addToGlobalVars(arg1, arg2);
      return Values.empty;
    case 17: 
      // Selector 17 returns whatever `lookupHandler` returns, with no conversion.
      return this.$main.lookupHandler(arg1, arg2);
    case 71: 
      // Selector 71 is the only two-argument `Screen3$...` handler here; it returns the handler's
      // result directly.
      return this.$main.EXO_Player1$onPlaying(arg1, arg2);
    }
    return super.apply2(method, arg1, arg2);
  }
  
  /**
   * Two-argument match. Only the first argument of selectors 4, 5 and 8 is type-checked; the
   * second is stored whatever it is.
   */
  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context)
  {
    switch (method.selector)
    {
    case 4: 
      // The check runs before anything is stored, so a non-`Symbol` first argument leaves `value1`
      // and `value2` unset in the context.
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      // `pc` 2 makes the apply step read `value1` and `value2` and call `apply2`.
      context.pc = 2;
      return 0;
    case 5: 
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 8: 
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    // Selectors 9, 11, 17 and 71 accept any pair of values, matching the cast-free paths in
    // `apply2`.
    case 9: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 11: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 17: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 71: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    }
    return super.match2(method, value1, value2, context);
  }
  
  /**
   * Runs a four-argument selector. Selector 10 and 91 forward all four values untouched; 15 and 16
   * cast each one in order and report the first failing position.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
    throws Throwable
  {
    switch (method.selector)
    {
    case 10: 
      // `addToComponents` gets the four raw arguments and the call yields `Values.empty`.
      this.$main.addToComponents(arg1, arg2, arg3, arg4);
      return Values.empty;
    case 15: 
    {
      Screen3 screen = this.$main;
      Component component;
      try
      {
        // Casts run in argument order, so with a bad second and third argument only position 2 is
        // reported, since the second cast throws before the third runs.
        component = (Component)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 1, arg1);
      }
      String componentName;
      try
      {
        componentName = (String)arg2;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 2, arg2);
      }
      String eventName;
      try
      {
        eventName = (String)arg3;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 3, arg3);
      }
      Object[] args;
      try
      {
        // The array is handed on as it is, and this method makes no copy of it.
        args = (Object[])arg4;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 4, arg4);
      }
      // The event dispatch outcome is boxed to `Boolean.TRUE` or `Boolean.FALSE` so the runtime
      // receives an object.
      return screen.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
    }
    case 16: 
    {
      Screen3 screen = this.$main;
      Component component;
      try
      {
        component = (Component)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
      }
      String eventName;
      try
      {
        eventName = (String)arg2;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
      }
      Boolean falseValue;
      try
      {
        falseValue = Boolean.FALSE;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchGenericEvent", 3, arg3);
      }
      // Any value other than #f counts as true
      boolean notAlreadyHandled = arg3 != falseValue;
      // The flag was computed before this cast, so a bad fourth argument is reported only after
      // the first two casts have passed.
      Object[] args;
      try
      {
        args = (Object[])arg4;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
      }
      // Unlike selector 15, this dispatch has no result to return, so the call yields
      // `Values.empty`.
      screen.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
      return Values.empty;
    }
    case 91: 
      // Selector 91 forwards its four arguments unchecked and returns the handler's result.
      return this.$main.Custom_ListView1$onClick_List_Item(arg1, arg2, arg3, arg4);
    }
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }
  
  /**
   * Four-argument match. For selectors 15 and 16, each typed argument is tested in turn, as apply4
   * casts it, and stored before the next test runs. The return code encodes which position
   * failed: -786431 for the first through -786428 for the fourth.
   */
  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    // `pc` is set to 4 in every matched case, so the apply step calls `apply4` with the four
    // stored values.
    switch (method.selector)
    {
    // Selector 10 stores all four values with no type checks, as `apply4` forwards them uncast.
    case 10: 
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    case 15: 
      if (!(value1 instanceof Component)) {
        return -786431;
      }
      context.value1 = value1;
      if (!(value2 instanceof String)) {
        return -786430;
      }
      context.value2 = value2;
      if (!(value3 instanceof String)) {
        return -786429;
      }
      context.value3 = value3;
      // Java array covariance means any reference-type array, such as `String[]`, passes this
      // test; a primitive array such as `int[]` does not.
      if (!(value4 instanceof Object[])) {
        return -786428;
      }
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    case 16: 
      // Only the component and event name are checked; value3 and value4 are stored without a
      // test, so a non-array fourth argument passes here and fails later in the `apply4` cast.
      if (!(value1 instanceof Component)) {
        return -786431;
      }
      context.value1 = value1;
      if (!(value2 instanceof String)) {
        return -786430;
      }
      context.value2 = value2;
      // The flag is any value, #f or not.
      context.value3 = value3;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    // Selector 91 accepts any four values, matching the cast-free call in `apply4`.
    case 91: 
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    }
    // Selectors not handled here, including those of other arities, are left to `ModuleBody`'s
    // default four-argument matching.
    return super.match4(method, value1, value2, value3, value4, context);
  }
}
