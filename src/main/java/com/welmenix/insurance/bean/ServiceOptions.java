/*
 * Groups a list of OptionContent entries under a source name given in CN, TW and EN forms.
 * setContent stores the list reference it is passed, and getContent returns that same reference,
 * so changes made through either are shared. The content stays null until it is set.
 */
package com.welmenix.insurance.bean;

import java.util.List;

public class ServiceOptions {
    public String sourceCN;  // 来源名称 简体
    public String sourceTW;  // 来源名称 繁体
    public String sourceEN;  // 来源名称 英文
    public List<OptionContent> content;

    public List<OptionContent> getContent() {
        return content;
    }

    public String getSourceCN() {
        return sourceCN;
    }

    public String getSourceEN() {
        return sourceEN;
    }

    public String getSourceTW() {
        return sourceTW;
    }

    public void setContent(List<OptionContent> content) {
        this.content = content;
    }

    public void setSourceCN(String sourceCN) {
        this.sourceCN = sourceCN;
    }

    public void setSourceEN(String sourceEN) {
        this.sourceEN = sourceEN;
    }

    public void setSourceTW(String sourceTW) {
        this.sourceTW = sourceTW;
    }
}
