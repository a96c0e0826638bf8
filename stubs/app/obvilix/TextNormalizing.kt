/*
 * Stand-in for the photo-editor SDK's text-design string helper: a control character of the text
 * becomes a space before the words are split.
 */
package app.obvilix

fun String.replaceChar(char: Char): String = replace(char, ' ')
