package com.welrofen.jjread.hreader.bean;

import java.util.List;

/**
 * A list of words: hot search keys or completions.
 */
public class ReMen {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
