/*
 * Plain mutable holder; the 256-byte state starts all zero until a caller fills it.
 */
package app.crypto.packet;

/**
 * The RC4 state of one direction: the permutation and the two indexes.
 */
class Rc4State
{
  byte[] state = new byte[256];
  int x;
  int y;
}
