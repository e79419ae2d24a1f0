/*
 * Turns any array into an Object[] by boxing each element of a primitive array into a new wrapper
 * array; object arrays come back unchanged.
 */
package com.lorbero.hibernate.support.hql;

/** 处理基础类型的包装
 *
 */
public class PrimitiveTypeHelper {
	public static Object[] wrapPrimitiveArrays(Object array){
		// The component type picks the branch, so int[]{3,5} becomes Integer[]{3,5}. A non-array
		// argument has no component type, reaches the final cast and throws ClassCastException,
		// and null throws NullPointerException.
		Class clz=array.getClass().getComponentType();
		//考虑primitive类型的包装
		if(int.class==clz){
			int[] iarr=(int[])array;
			Integer[] iwarr=new Integer[iarr.length];
			int index=0;
			for(int ivalue:iarr){
				iwarr[index++]=ivalue;
			}
			return iwarr;
		}else if(long.class==clz){
			long[] iarr=(long[])array;
			Long[] iwarr=new Long[iarr.length];
			int index=0;
			for(long ivalue:iarr){
				iwarr[index++]=ivalue;
			}
			return iwarr;
		}else if(short.class==clz){
			short[] iarr=(short[])array;
			Short[] iwarr=new Short[iarr.length];
			int index=0;
			for(short ivalue:iarr){
				iwarr[index++]=ivalue;
			}
			return iwarr;
		}else if(byte.class==clz){
			byte[] iarr=(byte[])array;
			Byte[] iwarr=new Byte[iarr.length];
			int index=0;
			for(byte ivalue:iarr){
				iwarr[index++]=ivalue;
			}
			return iwarr;
		}else if(float.class==clz){
			float[] iarr=(float[])array;
			Float[] iwarr=new Float[iarr.length];
			int index=0;
			for(float ivalue:iarr){
				iwarr[index++]=ivalue;
			}
			return iwarr;
		}else if(double.class==clz){
			double[] iarr=(double[])array;
			Double[] iwarr=new Double[iarr.length];
			int index=0;
			for(double ivalue:iarr){
				iwarr[index++]=ivalue;
			}
			return iwarr;
		}else if(boolean.class==clz){
			boolean[] iarr=(boolean[])array;
			Boolean[] iwarr=new Boolean[iarr.length];
			int index=0;
			for(boolean ivalue:iarr){
				iwarr[index++]=ivalue;
			}
			return iwarr;
		}else if(char.class==clz){
			char[] iarr=(char[])array;
			Character[] iwarr=new Character[iarr.length];
			int index=0;
			for(char ivalue:iarr){
				iwarr[index++]=ivalue;
			}
			return iwarr;
		}else{
			// Object arrays are returned as the same instance, not copied, so writes through the
			// result change the caller's array.
			return (Object[])array;
		}
	}
}
