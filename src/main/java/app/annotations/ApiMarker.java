/*
 * Empty marker interface that carries the @API annotation and declares no members.
 */
package app.annotations;

import meta.API;

@API
public interface ApiMarker {

}
