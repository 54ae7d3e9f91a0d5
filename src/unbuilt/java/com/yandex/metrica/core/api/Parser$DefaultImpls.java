package com.yandex.metrica.core.api;

import results.Failures;

import outcome.Outcome;

public final class Parser$DefaultImpls {
    // Any exception thrown while parsing is turned into a null result.
    public static Object parseOrNull(Parser parser, Object input) {
        Object result;
        try {
            result = parser.parse(input);
        } catch (Throwable throwable) {
            result = Failures.createFailure(throwable);
        }
        // A Failure returned directly by parse also becomes null, not only caught throwables.
        return result instanceof Outcome.Failure ? null : result;
    }
}
