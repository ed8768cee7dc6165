/*
 * Declares an empty public interface with no methods, constants or supertypes.
 */
package com.tuya.smart.panel.base.vanke;

public interface ITYRCTMusicManagerSpec {
}
