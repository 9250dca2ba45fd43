/*
 * Declares an empty package-private final class with no members.
 */
package me.lorlato.skeemo;

final class EmptyHolder {
}
