package app.base;

import java.util.List;

public final class FunctionAdapter implements ed.b_2, ed.c_2 {

    /**
     * Every switch below has only a default branch, so all kinds behave the same.
     */
    public final int kind;

    public final se.l_2 function;

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            default:
                function.invoke(value);
                return;
        }
    }

    @Override
    public Object a(Object value) {
        switch (this.kind) {
            default:
                // A non-List result throws ClassCastException here.
                return (List) function.invoke(value);
        }
    }

    public FunctionAdapter(se.l_2 function, int kind) {
        this.kind = kind;
        switch (this.kind) {
            default:
                this.function = function;
                return;
        }
    }
}
