package com.lanvilio.umspay.core;

// The tasks write the payment state under this name; the fields are PaymentState's
public class ResultHolder extends PaymentState {
}
