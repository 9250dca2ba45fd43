/*
 * Something that can be asked to load its content again.
 */
package me.lorlato.sdk;

public interface Reloadable {
  public void reload();
}
