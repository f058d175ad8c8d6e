/*
 * Replacement of the remote feature-flag service: flag values held on this machine. They are read
 * from the properties file named by the system property "ff.values" (flagId=value per line) and
 * set by set(); each change reaches the client's listeners of that flag.
 */
package io.harness.cfsdk;

import io.harness.cfsdk.cloud.openapi.client.model.Evaluation;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public final class FlagService {
    private static Properties values;

    private FlagService() {
    }

    private static synchronized Properties values() {
        if (values == null) {
            values = new Properties();
            String file = System.getProperty("ff.values");
            if (file != null) {
                try (Reader reader = new FileReader(file)) {
                    values.load(reader);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read flag values from " + file, e);
                }
            }
        }
        return values;
    }

    /** The evaluation of a flag the service holds, or null. */
    static Evaluation evaluate(String flagId) {
        String value = values().getProperty(flagId);
        if (value == null) {
            return null;
        }
        String kind = value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false") ? "boolean" : "string";
        return new Evaluation(flagId, value, kind);
    }

    /** Sets a flag's value and sends the new evaluation to its listeners. */
    public static void set(String flagId, String value) {
        values().setProperty(flagId, value);
        CfClient.getInstance().deliver(evaluate(flagId));
    }
}
