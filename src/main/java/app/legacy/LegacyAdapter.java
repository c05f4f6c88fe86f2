/*
 * Deprecated adapter that adds no members of its own to AdapterBase.
 */
package app.legacy;

import app.core.AdapterBase;

@Deprecated
public class LegacyAdapter extends AdapterBase
{
}
