/*
 * Stand-in for Fabric's kit type (not served by any registry).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
