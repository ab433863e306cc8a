package com.selmedor.okhttplibrary.builder;

/**
 * Adds nothing to BaseBuilder; it only binds T to itself, so chained calls return
 * DownloadFileBuilder.
 */
public class DownloadFileBuilder extends BaseBuilder<DownloadFileBuilder> {
}
