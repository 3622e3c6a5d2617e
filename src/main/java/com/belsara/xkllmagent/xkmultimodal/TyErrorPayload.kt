/*
 * Holds a TyErrorPayloadOutPut value as the payload's single output property.
 */
package com.belsara.xkllmagent.xkmultimodal

data class TyErrorPayload(val output: TyErrorPayloadOutPut)
