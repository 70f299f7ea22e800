// Stand-in for the chat SDK's emoticon tab type (the stand-in has no emoticons).
package io.rong.imkit.emoticon;

/**
 * No methods here; the SDK's interface asks each tab for an icon and a pager.
 */
public interface IEmoticonTab {
}
