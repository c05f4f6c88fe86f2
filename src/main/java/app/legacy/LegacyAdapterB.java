/*
 * Deprecated adapter that adds no members of its own to SecondaryAdapterBase.
 */
package app.legacy;

import app.common.SecondaryAdapterBase;

@Deprecated
public class LegacyAdapterB extends SecondaryAdapterBase
{
}
