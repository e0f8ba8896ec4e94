package com.welrofen.jjread.hreader.bean;

import java.util.List;

/**
 * A search answer: data.data holds the books found.
 */
public class SrearchBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** A book found: the same fields as a recommended book. */
        public static class DataBean extends TuijianBookListBean.DataBean.BooksBean {
        }
    }
}
