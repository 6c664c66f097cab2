package app.letsflix.core.billing

// MainActivity's names for the billing classes of app.billing.
typealias BillingManager = app.billing.BillingManager
/**
 * The alias's name differs from its target: this is app.billing.BillingSetupListener.
 */
typealias BillingStateListener = app.billing.BillingSetupListener
