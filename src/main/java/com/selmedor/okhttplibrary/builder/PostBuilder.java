package com.selmedor.okhttplibrary.builder;

/**
 * Adds nothing to BaseBuilder; it only binds T to itself, so chained calls return PostBuilder.
 */
public class PostBuilder extends BaseBuilder<PostBuilder> {
}
