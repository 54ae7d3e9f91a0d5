package app.util;

import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.view.View;

import b1.d_2;

import e7.n4_2;

import ge.o_2;

import he.b0_2;
import he.k_2;
import he.q_2;

import hf.p0_2;
import hf.x_2;

import app.coroutine.context.u_2;
import app.coroutine.context.v_2;

import ig.g_2;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import l8.w_2;

import app.util.b_2;
import app.util.c_2;

import nf.f_2;

import s8.e_2;
import s8.h_2;

import kotlin.jvm.functions.Function1;
import vg.a1_2;
import vg.b1_2;
import vg.c0_2;
import vg.e0_2;
import vg.e1_2;
import vg.i0_2;
import vg.k1_2;
import vg.m1_2;
import vg.r0_2;

import x3.p_2;

public class AppUtils {

    public static c_2 instance;

    public static final d_2.a_2<Boolean> booleanKey(String name) {
        a7.b_2.f(name, "name");
        return new d_2.a_2<>(name);
    }

    public static byte booleanToByte(Boolean value) {
        return (byte) (value != null ? (value ? 1 : 0) : -1);
    }

    public static Boolean byteToBoolean(byte value) {
        if (value != 0) {
            if (value != 1) {
                return null;
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public static p_2 createProvider(int type) {
        p_2 provider;
        switch (type) {
            case 1:
                provider = new s8.d_2();
                break;
            default:
                provider = new h_2();
        }

        return provider;
    }

    public static e_2 createDefaultProvider() {
        return new e_2(0);
    }

    public static final b1_2 buildTypeSubstitution(hf.e_2 from, hf.e_2 to) {
        a7.b_2.g(to, "to");
        from.x().size();
        to.x().size();
        Iterable fromParameters = from.x();
        a7.b_2.b(fromParameters, "from.declaredTypeParameters");
        ArrayList fromTypes = new ArrayList<>(k_2.D(fromParameters, 10));
        Iterator fromIterator = fromParameters.iterator();

        while (fromIterator.hasNext()) {
            p0_2 parameter = (p0_2) fromIterator.next();
            fromTypes.add(parameter.n());
        }

        Iterable toParameters = to.x();
        a7.b_2.b(toParameters, "to.declaredTypeParameters");
        ArrayList toTypes = new ArrayList<>(k_2.D(toParameters, 10));
        Iterator toIterator = toParameters.iterator();

        while (toIterator.hasNext()) {
            hf.h_2 parameter = (p0_2) toIterator.next();
            a7.b_2.b(parameter, "it");
            vg.p0_2 defaultType = parameter.r();
            a7.b_2.b(defaultType, "it.defaultType");
            toTypes.add(new e1_2(defaultType));
        }

        Map substitution = b0_2.B(q_2.y0(fromTypes, toTypes));
        return new a1_2(substitution, false);
    }

    public static boolean equalsNullable(Object first, Object second) {
        if (first != second) {
            if (first == null) {
                return false;
            }

            if (!first.equals(second)) {
                return false;
            }
        }

        return true;
    }

    public static final d_2.a_2<Double> doubleKey(String name) {
        a7.b_2.f(name, "name");
        return new d_2.a_2<>(name);
    }

    public static final long encodeLongFlag(long value) {
        gh.b_2.a_2 durationCompanion = gh.b_2.b;
        int durationConstant = gh.c_2.a;
        return (value << 1) + 1L;
    }

    public static final long encodeLong(long value) {
        gh.b_2.a_2 durationCompanion = gh.b_2.b;
        int durationConstant = gh.c_2.a;
        return value << 1;
    }

    public static final eg.a_2 getClassIdAt(bg.c_2 $this$getClassId, int index) {
        a7.b_2.g($this$getClassId, "$this$getClassId");
        return eg.a_2.f($this$getClassId.c(index), $this$getClassId.b(index));
    }

    public static final i0_2 getEnhancement(i0_2 $this$getEnhancement) {
        a7.b_2.g($this$getEnhancement, "$this$getEnhancement");
        i0_2 enhancement;
        if ($this$getEnhancement instanceof k1_2) {
            k1_2 enhanced = (k1_2) $this$getEnhancement;
            enhancement = enhanced.Z();
        } else {
            enhancement = null;
        }

        return enhancement;
    }

    public static synchronized c_2 getInstance() {
        if (instance == null) {
            instance = new b_2();
        }

        return instance;
    }

    public static final eg.d_2 getNameAt(bg.c_2 $this$getName, int index) {
        a7.b_2.g($this$getName, "$this$getName");
        return eg.d_2.j($this$getName.a(index));
    }

    public static final m1_2 inheritEnhancement(m1_2 $this$inheritEnhancement, i0_2 origin) {
        a7.b_2.g($this$inheritEnhancement, "$this$inheritEnhancement");
        a7.b_2.g(origin, "origin");
        return wrapEnhancement($this$inheritEnhancement, getEnhancement(origin));
    }

    public static final d_2.a_2<Integer> intKey(String name) {
        a7.b_2.f(name, "name");
        return new d_2.a_2<>(name);
    }

    public static final String readFully(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        int read = reader.read(buffer);

        while (read >= 0) {
            writer.write(buffer, 0, read);
            read = reader.read(buffer);
        }

        String text = writer.toString();
        a7.b_2.e(text, "buffer.toString()");
        return text;
    }

    public static final void recordClassifier(nf.c_2 $this$record, nf.b_2 location, hf.e_2 scopeOwner, eg.d_2 name) {
        a7.b_2.g($this$record, "$this$record");
        a7.b_2.g(scopeOwner, "scopeOwner");
        if ($this$record != nf.c_2.a_2.a) {
            nf.a_2 position = location.a();
            if (position != null) {
                nf.e_2 recordPosition = $this$record.a() ? position.b() : nf.e_2.c;
                String filePath = position.a();
                String scopeName = g_2.g(scopeOwner).b();
                a7.b_2.b(scopeName, "DescriptorUtils.getFqName(scopeOwner).asString()");
                f_2 scopeKind = f_2.CLASSIFIER;
                String nameString = name.b();
                a7.b_2.b(nameString, "name.asString()");
                $this$record.b(filePath, recordPosition, scopeName, scopeKind, nameString);
            }
        }

    }

    public static final void recordPackage(nf.c_2 $this$record, nf.b_2 location, x_2 scopeOwner, eg.d_2 name) {
        a7.b_2.g($this$record, "$this$record");
        a7.b_2.g(scopeOwner, "scopeOwner");
        String scopeName = scopeOwner.d().b();
        a7.b_2.b(scopeName, "scopeOwner.fqName.asString()");
        String nameString = name.b();
        a7.b_2.b(nameString, "name.asString()");
        if ($this$record != nf.c_2.a_2.a) {
            nf.a_2 position = location.a();
            if (position != null) {
                nf.e_2 recordPosition = $this$record.a() ? position.b() : nf.e_2.c;
                String filePath = position.a();
                f_2 scopeKind = f_2.PACKAGE;
                $this$record.b(filePath, recordPosition, scopeName, scopeKind, nameString);
            }
        }

    }

    public static final d_2.a_2<String> stringKey(String name) {
        a7.b_2.f(name, "name");
        return new d_2.a_2<>(name);
    }

    public static final long durationOfInt(int value, gh.d_2 unit) {
        a7.b_2.f(unit, "unit");
        long duration;
        if (unit.compareTo(gh.d_2.SECONDS) <= 0) {
            duration = encodeLong(e.h_2.i(value, unit, gh.d_2.NANOSECONDS));
        } else {
            duration = durationOfLong((long) value, unit);
        }

        return duration;
    }

    public static final long durationOfLong(long value, gh.d_2 unit) {
        a7.b_2.f(unit, "unit");
        gh.d_2 nanoseconds = gh.d_2.NANOSECONDS;
        long maxInUnit = e.h_2.i(4611686018426999999L, nanoseconds, unit);
        ye.f_2 nanosRange = new ye.f_2(-maxInUnit, maxInUnit);
        if (nanosRange.b(value)) {
            return encodeLong(e.h_2.i(value, unit, nanoseconds));
        } else {
            gh.d_2 milliseconds = gh.d_2.MILLISECONDS;
            a7.b_2.f(milliseconds, "targetUnit");
            value = milliseconds.a.convert(value, unit.a);
            value = e.h_2.h(value, -4611686018427387903L, 4611686018427387903L);
            return encodeLongFlag(value);
        }
    }

    public static final long msToNanos(long value) {
        return value * 1000000L;
    }

    public static final <T> Object unwrapState(Object state, ke.d_2<? super T> continuation) {
        Object result;
        if (state instanceof u_2) {
            result = f.b0_2.d(((u_2) state).a);
        } else {
            result = state;
        }

        return result;
    }

    public static final <T> Object wrapResult(Object result, Function1<? super Throwable, o_2> onCancellation) {
        Throwable failure = ge.h_2.a(result);
        Object state;
        if (failure == null) {
            state = result;
            if (onCancellation != null) {
                state = new v_2(result, onCancellation);
            }
        } else {
            state = new u_2(failure, false, 2);
        }

        return state;
    }

    public static final m1_2 wrapEnhancement(m1_2 $this$wrapEnhancement, i0_2 enhancement) {
        a7.b_2.g($this$wrapEnhancement, "$this$wrapEnhancement");
        if (enhancement == null) {
            return $this$wrapEnhancement;
        } else {
            m1_2 wrapped;
            if ($this$wrapEnhancement instanceof vg.p0_2) {
                wrapped = new r0_2((vg.p0_2) $this$wrapEnhancement, enhancement);
            } else {
                if (!($this$wrapEnhancement instanceof c0_2)) {
                    throw new bc.a_2();
                }

                wrapped = new e0_2((c0_2) $this$wrapEnhancement, enhancement);
            }

            return wrapped;
        }
    }

    public static void setShadowRadius(View view, float value) {
        Drawable background = view.getBackground();
        if (background instanceof s8.f_2) {
            s8.f_2 drawable = (s8.f_2) background;
            s8.f_2.b_2 state = drawable.a;
            if (state.o != value) {
                state.o = value;
                drawable.z();
            }
        }

    }

    public static void updateShadowElevation(View view, s8.f_2 drawable) {
        i8.a_2 overlay = drawable.a.b;
        if (overlay != null && overlay.a) {
            float elevation = w_2.c(view);
            s8.f_2.b_2 state = drawable.a;
            if (state.n != elevation) {
                state.n = elevation;
                drawable.z();
            }
        }
    }

    // retries the call with the caller's identity cleared when it is refused
    public static Object callUnchecked(final n4_2 original) {
        Object result;
        try {
            result = original.c_5();
        } catch (final SecurityException e) {
            final long token = Binder.clearCallingIdentity();
            try {
                result = original.c_5();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
        return result;
    }
}
