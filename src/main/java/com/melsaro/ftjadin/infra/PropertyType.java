package com.melsaro.ftjadin.infra;

/**
 * Int property kinds; NOT_SUPPORTED is the only nonzero value.
 */
public final class PropertyType
{
	/** Standard property, the default one. */
	public static final int STANDARD_PROPERTY = 0x00;

	/** Custom test-object property. */
	public static final int CUSTOM_PROPERTY = 0x00;

	/** Internal property. */
	public static final int INTERNAL_PROPERTY = 0x00;

	/** Indicates property cannot be retrieved/updated using test script */
	public static final int NOT_SUPPORTED = 0x01;

	private PropertyType()
	{
	}
}
