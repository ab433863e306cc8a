/*
 * Wraps an OkHttp Cookie so it can go through Java serialization. writeObject writes the cookie's
 * fields one at a time, and readObject reads them back in the same order and rebuilds a Cookie
 * with Cookie.Builder. Both cookie fields are transient, so default serialization writes neither
 * of them. getCookie returns the rebuilt cookie after deserialization and otherwise returns the
 * one given to the constructor.
 */
package com.welmenix.insurance.http.cookie.store;

import okhttp3.Cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A wrapper around {@code Cookie} that makes it possible for it to be
 * serialized. It serializes all the underlying fields.
 * 通过序列化来保存cookie
 */
public class SerializableHttpCookie implements Serializable {

    /**
     * If this value changes, streams written earlier fail to deserialize with an
     * InvalidClassException.
     */
    public static final long serialVersionUID = 6374381323722046732L;

    public transient final Cookie originalCookie;
    /**
     * Only readObject sets this field. In a deserialized instance, originalCookie stays null
     * because transient fields are not restored.
     */
    public transient Cookie deserializedCookie;

    public SerializableHttpCookie(Cookie originalCookie) {  //初始化OkHttp的Cookie
        this.originalCookie = originalCookie;
    }

    //重写序列化方法：保存所有字段。
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(originalCookie.name());
        out.writeObject(originalCookie.value());
        out.writeLong(originalCookie.expiresAt());
        out.writeObject(originalCookie.domain());
        out.writeObject(originalCookie.path());
        out.writeBoolean(originalCookie.secure());
        out.writeBoolean(originalCookie.httpOnly());
        out.writeBoolean(originalCookie.hostOnly());
        out.writeBoolean(originalCookie.persistent());
    }

    //重写反序列化方法
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The reads must match the write order exactly: name, value, expiresAt, domain, path, then
        // four booleans. Reordering either side garbles every stored cookie.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        //读取persistent标志，不使用
        in.readBoolean();
        //初始化cookie
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);

        // Using hostOnlyDomain for host-only cookies keeps the rebuilt cookie limited to the exact
        // host instead of also matching subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        deserializedCookie = builder.build();
    }

    //返回cookie
    public Cookie getCookie() {
        Cookie bestCookie = originalCookie;
        if (deserializedCookie != null) {
            bestCookie = deserializedCookie;
        }
        return bestCookie;
    }

}
