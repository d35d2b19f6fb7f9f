// Stand-in for the card payment gateway, a billing service that is not here: it charges no card, so every
// payment it is asked for comes back unpaid.
package servidor;

public class PasarelaPagos {

    /** Whether the charge was paid: never, here. */
    public boolean cobrar(String tarjeta, String cvc, double monto) {
        return false;
    }
}
