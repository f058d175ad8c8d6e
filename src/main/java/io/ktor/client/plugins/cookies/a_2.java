package io.ktor.client.plugins.cookies;

/** The app's own lock object (not part of Ktor). */
public final class a_2 {
}
