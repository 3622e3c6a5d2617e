/*
 * Exception carrying the PickResult whose uri could not be converted to a path.
 */
package com.dh.imagepick.exception

import app.crop.PickResult

class BadConvertException(val result: PickResult) : BaseException("convert uri to path failed")
