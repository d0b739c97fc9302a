package com.prilano.services.model;

import java.util.ArrayList;

/**
 * A list answer of the server: {"result": boolean, "output": [...]}.
 */
public class Result<T> {
    /**
     * A key missing from the answer leaves false here and null in output.
     */
    private boolean result;
    private ArrayList<T> output;

    public boolean isResult() {
        return result;
    }

    public ArrayList<T> getOutput() {
        return output;
    }
}
