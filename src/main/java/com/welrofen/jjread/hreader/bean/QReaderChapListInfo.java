package com.welrofen.jjread.hreader.bean;

import java.util.List;

/**
 * A book's chapter list as HREADER_CHAPLIST_DOWNLOAD returns it: {"chapterinfos":[{"chapId","chapName"}]}.
 */
public class QReaderChapListInfo {
    private List<QReaderChapInfo> chapterinfos;

    public List<QReaderChapInfo> getChapterinfos() {
        return chapterinfos;
    }
}
