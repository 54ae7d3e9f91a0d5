/*
 * Rejects a null rawData before handing the parser to the generic parseOrNull, which returns null
 * when parsing throws.
 */
package com.yandex.metrica.core.api;

import org.json.JSONObject;

import checks.NullChecks;

public final class JsonParser$DefaultImpls {

    public static Object parseOrNull(JsonParser parser, JSONObject rawData) {
        NullChecks.checkNotNullParameter(rawData, "rawData");
        return Parser$DefaultImpls.parseOrNull(parser, rawData);
    }
}
