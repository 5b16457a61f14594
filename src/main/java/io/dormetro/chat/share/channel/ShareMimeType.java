/*
 * Kinds of content a share can carry; this screen sends IMAGE.
 */
package io.dormetro.chat.share.channel;

import annotation.KeepAnnotation;

@KeepAnnotation
public enum ShareMimeType {
    VIDEO,
    IMAGE,
    TEXT
}
